#!/bin/bash
# The start command: starts the stand-in backend (stubs/server) and the app from its launcher under
# Robolectric, then runs steps read from a file (first argument) or standard input, one per line.
set -e
cd "$(dirname "$0")"
steps="${1:-}"
if [ -z "$steps" ]; then
  steps=$(mktemp)
  cat > "$steps"
fi
exec mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$(realpath "$steps")"
