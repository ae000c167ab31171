#!/usr/bin/env bash
# Starts the app as a person would here: the backend stand-in (stubs/backend) on this machine,
# then the app's launcher screen hosted by Robolectric against it; stops the stand-in after.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8080}
java stubs/backend/Backend.java "$port" &
backend=$!
trap 'kill $backend' EXIT
for _ in $(seq 100); do
    (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -B -q test -Dtest=StartApp -DbaseUrl="http://127.0.0.1:$port/admin/api/v1/"
