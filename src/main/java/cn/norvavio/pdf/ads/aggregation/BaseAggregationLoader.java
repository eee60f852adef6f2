/*
 * Runs ad sources as a waterfall in groups and reports one overall success or failure per round
 * through the abstract callbacks, each posted to the main-thread handler. startLoader pops up to a
 * group of sources off pendingQueue, starts each one on AdExecutor and arms two delayed checks.
 * Subclasses report each source's outcome through notifyLoadSuccess and notifyLoadFailure. Those
 * calls and the two checks then report success, keep waiting, or start the next group once nothing
 * is in flight and nothing has succeeded. Reporting a result resets the round's lists and refills
 * pendingQueue with all sources in order, except when a start is refused as busy.
 */
package cn.norvavio.pdf.ads.aggregation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.ErrorCodes;
import cn.norvavio.pdf.ads.executor.AdExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAggregationLoader<T extends AdUnit> {
    private List<T> sources;
    /**
     * loadedAds holds sources requested in this round that have not yet answered, pendingAds those
     * that succeeded and failedAds those that failed; a source leaves loadedAds once it reports.
     */
    private List<T> loadedAds = new ArrayList<>(), pendingAds = new ArrayList<>(), failedAds = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sources not yet started in this round, in priority order.
     */
    private ArrayDeque<T> pendingQueue = new ArrayDeque<>();
    /**
     * waitingFirstPriority holds from the start of a group until the first-priority delay fires;
     * while it holds, a success only counts if it comes from the first-priority source.
     */
    private boolean loading, cacheOnly, preload, waitingFirstPriority;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Cleared once a success is reported or a group of one is started, and nothing here sets it
     * back, so later rounds start one source at a time with no first-priority wait.
     */
    private boolean firstPriorityEnabled = true;
    /**
     * Kept so that startNextGroup can restart the loader with the same per-request timeout.
     */
    private int requestTimeout = 1;

    private Runnable firstPriorityCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!isLoading()) return;
            AdLog.info(getTag(), getPlacementId() + " " + BaseAggregationLoader.this.getClass().getSimpleName() + " [mFirstPriorityCheck] check ");
            // Once the delay has passed, any success already held is reported even if it is not
            // from the first-priority source; otherwise the next success is reported when it
            // arrives.
            waitingFirstPriority = false;
            if (!pendingAds.isEmpty()) notifyAggregationLoaded();
        }
    };

    protected Runnable timeoutCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!isLoading()) return;
            AdLog.info(getTag(), getPlacementId() + " " + BaseAggregationLoader.this.getClass().getSimpleName() + " [mTimeOutCheck] check ");
            // With no success yet, in-flight sources are dropped from tracking so that
            // startNextGroup moves on to the next group, using the timeout error code if the queue
            // is empty.
            if (pendingAds.isEmpty()) {
                loadedAds.clear();
                startNextGroup(true);
            } else {
                notifyAggregationLoaded();
            }

        }
    };

    protected abstract List<T> createAdSources();

    protected abstract void onAggregationLoadedSuccess(boolean cacheOnly, boolean preload, List<T> loadedAds);

    protected abstract void onAggregationLoadedFailure(boolean cacheOnly, boolean preload, int errorCode);

    protected abstract int getGroupSize();

    protected abstract long getFirstPriorityDelay();

    protected abstract long getTimeoutDelay();

    protected abstract String getTag();

    protected abstract String getPlacementId();

    protected abstract void onAdLoadFinished(T source, int errCode);

    private void cancelFirstPriorityCheck() {
        handler.removeCallbacks(firstPriorityCheckTask);
    }

    private void cancelTimeoutCheck() {
        handler.removeCallbacks(timeoutCheckTask);
    }

    private void notifyAggregationLoaded() {
        firstPriorityEnabled = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Passes the full source list rather than only pendingAds, and resets the round
                // only after the callback returns.
                onAggregationLoadedSuccess(cacheOnly, preload, getSources());
                resetState();
            }
        });
    }

    /**
     * Returns false as soon as one source is not expired, and true for an empty list.
     */
    private boolean allAdsLoaded() {
        for (T source : getSources()) {
            if (!source.isExpired()) return false;
        }
        return true;
    }

    protected boolean isLoading() {
        return loading;
    }

    protected boolean isFirstPriorityEnabled() {
        return firstPriorityEnabled;
    }

    private void resetState() {
        loading = false;
        pendingQueue.clear();
        loadedAds.clear();
        pendingAds.clear();
        failedAds.clear();
        // Refilling in list order makes every round start again from the first source.
        pendingQueue.addAll(getSources());
        cancelTimeoutCheck();
        cancelFirstPriorityCheck();
    }

    private void startFirstPriorityCheck() {
        if (firstPriorityEnabled) {
            waitingFirstPriority = true;
            cancelFirstPriorityCheck();
            handler.postDelayed(firstPriorityCheckTask, getFirstPriorityDelay());
        }
    }

    private void startTimeoutCheck() {
        cancelTimeoutCheck();
        handler.postDelayed(timeoutCheckTask, getTimeoutDelay());
    }

    protected void clearSources() {
        if (isLoading()) return;
        sources = null;
    }

    protected void notifyLoadFailure(T source, final int errCode) {
        AdLog.error(getTag(), getPlacementId() + " :" + source.getPlacementId() + " " + this.getClass().getSimpleName() + " [notifyAdSourceLoadedFailure] adLoader " + source.getNetworkName() + "; errCode is " + ErrorCodes.describe(errCode));
        if (!isLoading()) return;
        addToList(source, failedAds);
        removeFromList(source, loadedAds);
        // While the first-priority wait is on, a failure never reports success; startNextGroup
        // only acts when nothing is in flight and nothing has succeeded, for example when both
        // sources of a group of 2 have failed.
        if (waitingFirstPriority || pendingAds.isEmpty()) startNextGroup(false);
        else notifyAggregationLoaded();
    }

    protected void notifyLoadSuccess(T source, int errCode) {
        AdLog.info(getTag(), getPlacementId() + " :" + source.getPlacementId() + " " + this.getClass().getSimpleName() + " [notifyAdSourceLoadedSuccess] adLoader " + source.getNetworkName() + " , ads is" + source.toString());
        if (!isLoading()) return;
        addToList(source, pendingAds);
        removeFromList(source, loadedAds);
        // Example: group of 3 with sources A, B and C and no failures. A success from B is held
        // until A succeeds or the delay fires, while a success from A is reported at once.
        if (waitingFirstPriority) {
            if (isFirstPriorityAd(source)) {
                notifyAggregationLoaded();
            } else {
                AdLog.info(getTag(), getPlacementId() + " " + this.getClass().getSimpleName() + " [notifyAdSourceLoadedSuccess] " + source.getNetworkName() + " adLoader wait first priority ");
            }
        } else {
            notifyAggregationLoaded();
        }
    }

    protected List<T> getSources() {
        return sources == null ? new ArrayList<T>() : sources;
    }

    private void removeFromList(T source, List<T> loaders) {
        if (loaders.contains(source)) {
            loaders.remove(source);
        }
    }

    protected void startLoader(Activity activity, boolean isTimeOut, boolean cacheOnly, boolean preload, final int timeout) {
        this.activityRef = new WeakReference<>(activity);
        this.requestTimeout = timeout;
        this.cacheOnly = cacheOnly;
        this.preload = preload;
        // Sources are built lazily, and again after clearSources; resetState then queues all of
        // them.
        if (sources == null) {
            sources = createAdSources();
            resetState();
        }
        if (sources == null || sources.size() == 0) {
            notifyAggregationFailed(60003);
            return;
        }

        if (isLoading()) {
            notifyAggregationFailed(60006);
            return;
        }

        // A single source that is not expired counts as a cached ad, and the round reports success
        // without making any request.
        if (!allAdsLoaded()) {
            AdLog.info(getTag(), getPlacementId() + " " + this.getClass().getSimpleName() + " [startAggregationLoader] ad source loader has cache, notify aggregationLoadedSuccess ");
            notifyAggregationLoaded();
            return;
        }


        // More than one source starts only while first priority is enabled, there are at least two
        // sources and getGroupSize is positive; for example, 4 sources with a group size of 3
        // start 3 at once.
        int startLoadersNum = 1;
        if (firstPriorityEnabled) {
            if (sources.size() != 1 && getGroupSize() > 0) {
                startLoadersNum = getGroupSize();
            }
            if (startLoadersNum == 1) {
                firstPriorityEnabled = false;
            }
        }

        final int groupSize = startLoadersNum;

        synchronized (BaseAggregationLoader.this) {
            for (int i = 0; i < startLoadersNum; i++) {
                // The queue ran out before the group was filled
                if (pendingQueue.isEmpty()) {
                    // Failure is reported only when nothing from this round is in flight or has
                    // succeeded; otherwise the partial group keeps running and its results decide
                    // the round.
                    if (loadedAds.isEmpty() && pendingAds.isEmpty()) {
                        AdLog.info(getTag(), getPlacementId() + " " + this.getClass().getSimpleName() + " [startAggregationLoader] mAggregationAdLoadersClone is empty, notify aggregationLoadedFailure, is time out " + isTimeOut);
                        notifyAggregationFailed(isTimeOut ? 60005 : 60008);
                    }
                    break;
                }
                loading = true;
                final T adLoader = pendingQueue.pop();
                // A popped source whose isLoaded returns true is neither requested nor tracked in
                // loadedAds.
                if (!adLoader.isLoaded()) {
                    loadedAds.add(adLoader);
                    AdExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            AdLog.info(getTag(), getPlacementId() + " " + BaseAggregationLoader.this.getClass().getSimpleName() + " [startAggregationLoader] adLoader " + adLoader.getNetworkName() + " start request ...");
                            // Runs off the main thread. activityRef.get() can return null once the
                            // activity is collected, and onAdLoadFinished receives the computed
                            // timeout as its second argument.
                            int timeOut = computeRequestTimeout(timeout, groupSize, adLoader);
                            adLoader.show(activityRef.get(), timeOut);
                            onAdLoadFinished(adLoader, timeOut);
                        }
                    });
                }
            }
        }

        if (!loadedAds.isEmpty()) {
            startFirstPriorityCheck();
            startTimeoutCheck();
        }
    }

    /**
     * Within a parallel group, the first-priority source gets two thirds of the timeout and the
     * others one third, floored to at least 1: a timeout of 10 gives 6 and 3, and a timeout of 1
     * gives 1 and 1. A group of one keeps the full timeout.
     */
    private int computeRequestTimeout(int timeout, int groupSize, T adLoader) {
        int timeOutTemp = timeout;
        if (groupSize > 1) {
            if (isFirstPriorityAd(adLoader)) timeOutTemp = timeOutTemp * 2 / 3;
            else timeOutTemp = timeOutTemp / 3;
            if (timeOutTemp == 0) timeOutTemp = 1;
        }
        return timeOutTemp;
    }

    private void notifyAggregationFailed(final int errCode) {
        // A start turned down as busy (60006) leaves the running load's state and timers alone.
        if (errCode != 60006) resetState();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onAggregationLoadedFailure(cacheOnly, preload, errCode);
            }
        });
    }

    private void startNextGroup(boolean isTimeOut) {
        if (loadedAds.isEmpty() && pendingAds.isEmpty()) {
            AdLog.error(getTag(), getPlacementId() + " " + this.getClass().getSimpleName() + " [statNextGroupAggregationQuest] start ... ");
            // Clearing loading first lets the restarted startLoader pass its busy check, and it
            // pops the next group from the queue, which was not refilled.
            loading = false;
            startLoader(activityRef.get(), isTimeOut, cacheOnly, preload, requestTimeout);
        }
    }

    private void addToList(T source, List<T> loaders) {
        if (loaders.contains(source)) return;
        loaders.add(source);
    }

    private boolean isFirstPriorityAd(T loader) {
        // The index follows the failure count: with a group size of 3, 0 or 1 failures give index
        // 0, 2 give index 1 and 3 give index 3. The source at that index is then compared by
        // identity.
        int index = failedAds.size() % getGroupSize() == 0 ? failedAds.size() : failedAds.size() - 1;
        if (index >= getSources().size()) return false;
        return getSources().get(index) == loader;
    }
}
