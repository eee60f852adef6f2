package cn.norvavio.pdf.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.Map;

/**
 * Surefire's listener for the test run: when one test has run for ten minutes, prints the stacks
 * of the threads in the project's code once, so that the end of a stalled run's output names
 * where it stands.
 */
public class StallReporter extends RunListener {
    private static final long LIMIT_MILLIS = 10 * 60 * 1000;
    private volatile Description running;
    private volatile long startedAt;

    public StallReporter() {
        Thread watch = new Thread(this::watch, "stall-reporter");
        watch.setDaemon(true);
        watch.start();
    }

    @Override
    public void testStarted(Description description) {
        startedAt = System.currentTimeMillis();
        running = description;
    }

    @Override
    public void testFinished(Description description) {
        running = null;
    }

    private void watch() {
        Description reported = null;
        while (true) {
            try {
                Thread.sleep(30_000);
            } catch (InterruptedException e) {
                return;
            }
            Description test = running;
            if (test == null || test == reported || System.currentTimeMillis() - startedAt < LIMIT_MILLIS) {
                continue;
            }
            reported = test;
            StringBuilder out = new StringBuilder("STALL: " + test.getDisplayName() + " has run for ten minutes\n");
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                StackTraceElement[] stack = entry.getValue();
                if (entry.getKey() == Thread.currentThread() || !java.util.Arrays.toString(stack).contains("cn.norvavio")) {
                    continue;
                }
                out.append(entry.getKey().getName()).append(' ').append(entry.getKey().getState()).append('\n');
                for (int i = 0; i < Math.min(stack.length, 14); i++) {
                    out.append("    at ").append(stack[i]).append('\n');
                }
            }
            System.out.print(out);
            System.out.flush();
        }
    }
}
