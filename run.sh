#!/bin/sh
# Starts the game (the stand-in launcher) with the mod, game dir run/; reads inputs from stdin.
cd "$(dirname "$0")" || exit 1
exec java -Djava.awt.headless=true -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main "$@"
