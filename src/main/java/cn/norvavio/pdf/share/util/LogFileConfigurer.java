/*
 * Replaces the logback setup for the whole process. After resetting the logger context, it builds
 * a daily rolling file appender and a logcat appender that share one pattern encoder, then
 * attaches both to the root logger at WARN. Calling it again resets the context, which drops
 * whatever appenders were added before.
 */
package cn.norvavio.pdf.share.util;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import org.slf4j.LoggerFactory;

public class LogFileConfigurer {

    public static void setupFileLogging(String filePath, String fileName, int pid) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset removes appenders and levels from any earlier configuration, so every appender
        // must be added after this point.
        context.reset();

        RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<>();
        appender.setAppend(true);
        appender.setContext(context);

        TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
        // %d{yyyyMMdd} becomes an eight-digit day stamp, so one file is written per day. For
        // example, filePath /logs and fileName app give files named /logs/app_<yyyyMMdd>.txt.
        rollingPolicy.setFileNamePattern(filePath + "/" + fileName + "_%d{yyyyMMdd}.txt");
        // On rollover, daily files older than seven periods are deleted.
        rollingPolicy.setMaxHistory(7);
        // The policy needs its parent appender and context before start, because start reads them.
        rollingPolicy.setParent(appender);
        rollingPolicy.setContext(context);
        rollingPolicy.start();
        appender.setRollingPolicy(rollingPolicy);

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        // The pid is written into the pattern text once, at setup, rather than looked up for each
        // event.
        encoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} " + pid + " [%thread] %-5level %logger{36} - %msg%n");
        encoder.setContext(context);
        encoder.start();
        appender.setEncoder(encoder);
        appender.start();

        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(context);
        // The same started encoder instance formats lines for both the file and logcat.
        logcatAppender.setEncoder(encoder);
        logcatAppender.setName("logcat1");

        logcatAppender.start();

        Logger logger = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // Only WARN and more severe events reach either appender.
        logger.setLevel(Level.WARN);
        logger.addAppender(appender);
        logger.addAppender(logcatAppender);
    }

}
