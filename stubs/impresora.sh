#!/usr/bin/env bash
# Stand-in receipt printer: a raw CUPS queue "recibos", set as the default destination, whose
# device is socket://127.0.0.1:9100, where socat appends every job's bytes to
# /tmp/estacionamiento-impresora.bin. Java's default print service is then this queue.
lpstat -r 2>/dev/null | grep -q "is running" || cupsd
for i in $(seq 1 20); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 0.5; done
if ! pgrep -f "TCP-LISTEN:9100" >/dev/null; then
	touch /tmp/estacionamiento-impresora.bin
	nohup socat -u TCP-LISTEN:9100,reuseaddr,fork OPEN:/tmp/estacionamiento-impresora.bin,creat,append >/dev/null 2>&1 &
fi
lpstat -p recibos >/dev/null 2>&1 || lpadmin -p recibos -E -v socket://127.0.0.1:9100 -m raw 2>/dev/null
lpadmin -d recibos
