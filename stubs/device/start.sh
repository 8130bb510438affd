#!/usr/bin/env bash
# README's start: builds the app and runs it on the device stand-in, one command a line from standard input.
set -euo pipefail
cd "$(dirname "$0")/../.."
bash build/install.sh </dev/null
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Dmusicv.server="${MUSICV_SERVER:-http://127.0.0.1:8088}" -Djava.awt.headless=true \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" device.DeviceMain
