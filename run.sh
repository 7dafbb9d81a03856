#!/bin/sh
# Builds the game and starts it in MicroEmulator's window, on its 240x320 phone.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
    --appclassloader system --device org/microemu/device/large/device.xml RockStarHero
