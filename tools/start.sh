#!/usr/bin/env bash
# The start: builds, then launches the app under Robolectric (its host here) with the back-end stand-in
# and prints what the screen shows. Taps, if any, are given as arguments: bash tools/start.sh "同意" "登录"
set -euo pipefail
cd "$(dirname "$0")/.."
taps=$(IFS='|'; echo "$*")
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE   # Robolectric draws natively on x86_64 only
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.taps="$taps" -Drobolectric.graphicsMode=$graphics -DtrimStackTrace=false -Dsurefire.useFile=false
