#!/usr/bin/env bash
# Starts the program at its login window, on the display there is or else under Xvfb.
set -e
cd "$(dirname "$0")/.."
bash scripts/services.sh
# Without a camera set, Entrada Foto uses the stand-in camera of stubs/camara.sh.
mysql -uroot estacionamiento -e "UPDATE parametros SET parametro='http://127.0.0.1:8081/foto.jpg' WHERE clave='IPCAMFOTO' AND IFNULL(parametro,'')=''"
jar=target/estacionamiento-5.0-jar-with-dependencies.jar
[ -f "$jar" ] && ls reportes/*.jasper >/dev/null 2>&1 || mvn -B -q package -DskipTests
# The licence server is reached through the stand-in of stubs/licencias.sh as HTTP proxy; the
# webcam of captura_foto is the dummy device that stubs/CamaraWeb.java chooses.
run="java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8082 -cp $jar stubs/CamaraWeb.java"
if [ -z "$DISPLAY" ]; then
	run="xvfb-run -a -s \"-screen 0 1280x1024x24\" $run"
fi
eval exec $run
