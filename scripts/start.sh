#!/usr/bin/env bash
# Starts the program at its login window, on the display there is or else under Xvfb.
set -e
cd "$(dirname "$0")/.."
bash scripts/services.sh
jar=target/estacionamiento-5.0-jar-with-dependencies.jar
[ -f "$jar" ] || mvn -B -q package -DskipTests
run="java -jar $jar"
if [ -z "$DISPLAY" ]; then
	run="xvfb-run -a -s \"-screen 0 1280x1024x24\" $run"
fi
eval exec $run
