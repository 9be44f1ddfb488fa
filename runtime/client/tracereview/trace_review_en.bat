#!/bin/sh
# Trace review launcher: the main program on the trace review's own working folder (this one),
# whose module list holds only TraceReviewModule and whose security class is EmptySecurity.
# CLASSPATH may name the program's classes and libraries; by default those of the build
# (target/classes, target/lib) are used.
cd "$(dirname "$0")" || exit 1
CP="${CLASSPATH:-../../../classes:../../../lib/*}"
exec java -Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true -Djava.library.path=lib \
    -cp "$CP" com.huawei.iview.framework.Main "$@"
