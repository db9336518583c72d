#!/usr/bin/env bash
# Stand-in IP camera: an HTTP server on 127.0.0.1:8081 that serves one still picture (a blank
# JPEG), http://127.0.0.1:8081/foto.jpg, the URL that scripts/start.sh puts in IPCAMFOTO.
cd "$(dirname "$0")/camara"
if ! (exec 3<>/dev/tcp/127.0.0.1/8081) 2>/dev/null; then
	nohup python3 -m http.server 8081 --bind 127.0.0.1 >/dev/null 2>&1 &
	for i in $(seq 1 20); do (exec 3<>/dev/tcp/127.0.0.1/8081) 2>/dev/null && break; sleep 0.25; done
fi
true
