#!/usr/bin/env bash
# Installs and starts what is missing (see services.sh), then builds and runs the tests under Xvfb.
set -e
cd "$(dirname "$0")/.."
bash scripts/services.sh
xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B package
