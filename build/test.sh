#!/bin/bash
# Builds the app and runs every test (extra arguments go to Maven). Installs Debian's aapt and
# android-framework-res first when they are missing: the build makes R and the resources with them.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=$( [ "$(id -u)" = 0 ] || echo sudo )
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq aapt android-framework-res
fi
exec mvn -B test "$@"
