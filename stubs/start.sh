#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) on loopback, then the app under Robolectric from its
# launcher activity (src/test/.../AppStart.java); each screen reached is printed and saved to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
java stubs/server/StubServer.java "$port" "${RESPONSES:-stubs/server/responses}" &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -ntp test -Dtest=AppStart -Dpajx.server.url="http://127.0.0.1:$port/" -Dpajx.oss.endpoint="http://127.0.0.1:$port/" -Dpajx.qiniu.host="http://127.0.0.1:$port"
