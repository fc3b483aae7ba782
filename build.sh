#!/bin/sh
# Builds the app and runs its tests on a clean checkout (Debian, x86_64 or arm64): Debian's aapt, then Maven.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt >/dev/null
fi
exec mvn -B test "$@"
