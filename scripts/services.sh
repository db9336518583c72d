#!/usr/bin/env bash
# Installs what the program needs (as root, Debian), starts MariaDB, loads db/estacionamiento.sql
# when the database is missing, and starts the stand-ins of stubs/.
set -e
cd "$(dirname "$0")/.."

need=""
command -v mariadbd >/dev/null || need="$need mariadb-server mariadb-client"
command -v xvfb-run >/dev/null || need="$need xvfb xauth"
command -v cupsd >/dev/null || need="$need cups"
command -v lpr >/dev/null || need="$need cups-bsd"
command -v socat >/dev/null || need="$need socat"
command -v mvn >/dev/null || need="$need maven"
command -v python3 >/dev/null || need="$need python3"
if [ -n "$need" ]; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -qq
	apt-get install -y -qq $need >/dev/null
fi

if ! mysqladmin -uroot status >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	(mysqld_safe >/tmp/mysqld_safe.log 2>&1 &)
	for i in $(seq 1 60); do mysqladmin -uroot status >/dev/null 2>&1 && break; sleep 1; done
fi
# The program connects as root with an empty password over TCP.
mysql -uroot -e "ALTER USER 'root'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('')"
if ! mysql -uroot -e "USE estacionamiento" >/dev/null 2>&1; then
	mysql -uroot < db/estacionamiento.sql
fi

mkdir -p fotos backup
for s in stubs/*.sh; do
	[ -f "$s" ] && bash "$s"
done
true
