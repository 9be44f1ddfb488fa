#!/bin/sh
# Uninstalls the product: starts the installer kept in this folder.
# Usage: uninstall.sh [-mode cmd|gui] [-lang zh|en]
cd "$(dirname "$0")" || exit 1
exec ./jre/jre_linux/bin/java -Djava.library.path=lib -classpath "resource:lib/*" \
    com.huawei.install.InstallDiskLoader -runway uninstall "$@"
