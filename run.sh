#!/bin/sh
# Builds the game and starts it in MicroEmulator's window, on its 240x320 phone, with the score
# server stand-in (stubs/ScoreServer.java) on this machine. The game's server address is kept;
# its HTTP goes through the stand-in as a proxy. SCORE_PORT picks the stand-in's port.
set -e
cd "$(dirname "$0")"
port=${SCORE_PORT:-8089}
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/ScoreServer.java "$port" &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "target/classes:$(cat target/classpath.txt)" \
    org.microemu.app.Main --appclassloader system --quit --device org/microemu/device/large/device.xml RockStarHero
