#!/usr/bin/env bash
# Stand-in licence server: an HTTP server on 127.0.0.1:8082 that refuses every request, POST
# included, with the body "0#". The program reaches it as its HTTP proxy
# (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8082, set by scripts/start.sh and the tests), so
# Activador's request to http://licencias.example/seriales/seriales.php lands here.
if ! (exec 3<>/dev/tcp/127.0.0.1/8082) 2>/dev/null; then
	nohup python3 -c '
from http.server import BaseHTTPRequestHandler, HTTPServer
class Rechazo(BaseHTTPRequestHandler):
	def responder(self):
		self.rfile.read(int(self.headers.get("Content-Length") or 0))
		self.send_response(200)
		self.send_header("Content-Type", "text/plain")
		self.send_header("Content-Length", "3")
		self.end_headers()
		self.wfile.write(b"0#\n")
	do_GET = do_POST = do_PUT = responder
HTTPServer(("127.0.0.1", 8082), Rechazo).serve_forever()
' >/dev/null 2>&1 &
	for i in $(seq 1 20); do (exec 3<>/dev/tcp/127.0.0.1/8082) 2>/dev/null && break; sleep 0.25; done
fi
true
