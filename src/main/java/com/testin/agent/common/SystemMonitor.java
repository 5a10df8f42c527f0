/*
 * Samples process and device readings once a second on one background thread and keeps the latest
 * ten non-empty readings of each kind in rolling history lists held by AgentBase. createInstance
 * must run before start or stop, which do nothing while no instance exists. One static lock guards
 * instance creation, starting, stopping and each sampling pass, so the histories are not written
 * while the schedule changes. CPU usage comes from the change between two reads of the kernel's
 * /proc counters, so the first pass yields no CPU value.
 */
package com.testin.agent.common;

import android.text.TextUtils;

import com.testin.agent.base.AgentBase;
import com.testin.agent.utils.CommonUtils;

import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 *  存储进程相关数据
 */
public final class SystemMonitor implements Runnable {
    /**
     * Singleton; each createInstance call replaces it with a fresh, stopped instance.
     */
    private static SystemMonitor instance = null;
    private ScheduledExecutorService executor;
    private ScheduledFuture future;
    /**
     * Set true by startSchedule and false by cancelSchedule; run checks it, so a pass that fires
     * after stopping does nothing.
     */
    private AtomicBoolean running;
    private RandomAccessFile procStatFile;
    private RandomAccessFile statFile;
    /**
     * Together with lastProcessCpu, null until the first successful read, then the baseline for
     * the next delta.
     */
    private Long lastTotalCpu;
    private Long lastProcessCpu;
    /**
     * Once set by a failure, getCpuUsage returns an empty string for the rest of this instance's
     * life.
     */
    private boolean statFailed;
    private static final String TAG = "ThreadScheduleder";
    /**
     * Reentrant, because start and stop hold it while startSchedule and cancelSchedule run, and
     * cancelSchedule locks it again.
     */
    private static ReentrantLock uploadLock = new ReentrantLock();

    private SystemMonitor() {
        running = new AtomicBoolean(false);
        procStatFile = null;
        statFile = null;
        lastTotalCpu = null;
        lastProcessCpu = null;
        statFailed = false;
        // A single thread means two sampling passes never run at the same time.
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    private void cancelSchedule(boolean interrupt) {
        if (running.get()) {
            uploadLock.lock();
            try {
                instance.running.set(false);
                instance.future.cancel(true);
            } finally {
                uploadLock.unlock();
            }
        }
    }

    private void startSchedule() {
        if (!running.get()) {
            running.set(true);
            // First pass runs at once, then every 1000 ms; the running check stops a second start
            // from scheduling twice.
            future = executor.scheduleAtFixedRate(this, 0L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 开始记录数据
     */
    public static void start() {
        if (instance != null) {
            uploadLock.lock();
            try {
                instance.startSchedule();
            } finally {
                uploadLock.unlock();
            }
        }
    }

    /**
     * 结束记录数据
     */
    public static void stop() {
        if (instance != null) {
            uploadLock.lock();
            try {
                instance.cancelSchedule(true);
            } finally {
                uploadLock.unlock();
            }
        }
    }

    /**
     * 生成记录数据实例
     */
    public static SystemMonitor createInstance() {
        uploadLock.lock();
        try {
            instance = new SystemMonitor();
        } finally {
            uploadLock.unlock();
        }
        return instance;
    }

    private String getCpuUsage() {
        String cpuUsage = "";
        try {
            // 如果没有记录到cpu信息,则不再去获取
            if (statFailed) return cpuUsage;

            // Both files are opened once and then rewound with seek(0) on later calls, so each
            // read returns current counters.
            if (procStatFile == null || statFile == null) {
                statFile = new RandomAccessFile("/proc/stat", "r");
                procStatFile = new RandomAccessFile(
                        "/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                statFile.seek(0);
                procStatFile.seek(0);
            }

            String statStr = statFile.readLine();
            String procStatStr = procStatFile.readLine();

            // The first line of /proc/stat has two spaces after "cpu", so toks[1] is empty and
            // toks[2] to toks[8] are user, nice, system, idle, iowait, irq and softirq.
            String[] toks = statStr.split(" ");
            String[] pToks = procStatStr.split(" ");

            long totalCpu = Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                    + Long.parseLong(toks[4]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
                    + Long.parseLong(toks[8]);
            // Tokens 13 to 16 of the process stat line are utime, stime, cutime and cstime, in
            // clock ticks.
            long procCpu = Long.parseLong(pToks[13]) + Long.parseLong(pToks[14])
                    + Long.parseLong(pToks[15]) + Long.parseLong(pToks[16]);

            // The first call only stores the baseline and returns the empty string, which run
            // skips.
            if (lastTotalCpu == null && lastProcessCpu == null) {
                lastTotalCpu = totalCpu;
                lastProcessCpu = procCpu;
                return cpuUsage;
            }

            // Example: if the process used 5 ticks while the whole CPU used 200, temp is 0.025 and
            // is stored as "0.02500".
            double temp = ((double) (procCpu - lastProcessCpu))
                    / ((double) (totalCpu - lastTotalCpu));
            // A zero or negative ratio leaves the empty string, so nothing is added to the CPU
            // history.
            if (temp > 0) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00000");
                cpuUsage = decimalFormat.format(new BigDecimal(temp));
            }
            lastTotalCpu = totalCpu;
            lastProcessCpu = procCpu;
        } catch (Exception e) {
            statFailed = true;
            ErrorLogger.log(e);
            try {
                if (statFile != null) statFile.close();
                if (procStatFile != null) procStatFile.close();
            } catch (Exception closeError) {
                ErrorLogger.log(closeError);
            }
        }
        return cpuUsage;
    }

    @Override
    public final void run() {
        // Checked before taking the lock, so a pass that fires after stop does no work.
        if (instance.running.get()) {
            uploadLock.lock();
            try {
                CommonUtils.refresh(null);
                String ssid = CommonUtils.getSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    // Each history holds at most ten entries: when it is full, the oldest is
                    // dropped before the new value is appended.
                    if (AgentBase.getInstance().ssidHistory.size() == 10)
                        AgentBase.getInstance().ssidHistory.removeFirst();
                    AgentBase.getInstance().ssidHistory.addLast(ssid);
                }

                // Only this pass calls getCpuUsage, so its fields are used by the executor thread
                // alone.
                String cpu = getCpuUsage();
                if (!TextUtils.isEmpty(cpu)) {
                    if (AgentBase.getInstance().cpuHistory.size() == 10)
                        AgentBase.getInstance().cpuHistory.removeFirst();
                    AgentBase.getInstance().cpuHistory.addLast(cpu);
                }

                String memory = CommonUtils.getMemory();
                if (!TextUtils.isEmpty(memory)) {
                    if (AgentBase.getInstance().memoryHistory.size() == 10)
                        AgentBase.getInstance().memoryHistory.removeFirst();
                    AgentBase.getInstance().memoryHistory.addLast(memory);
                }

                String battery = CommonUtils.getBattery();
                if (!TextUtils.isEmpty(battery)) {
                    if (AgentBase.getInstance().batteryHistory.size() == 10)
                        AgentBase.getInstance().batteryHistory.removeFirst();
                    AgentBase.getInstance().batteryHistory.addLast(battery);
                }

                String latitude = CommonUtils.getLatitude();
                if (!TextUtils.isEmpty(latitude)) {
                    if (AgentBase.getInstance().latitudeHistory.size() == 10)
                        AgentBase.getInstance().latitudeHistory.removeFirst();
                    AgentBase.getInstance().latitudeHistory.addLast(latitude);
                }
                String longitude = CommonUtils.getLongitude();
                // Empty readings are skipped, so they never push older values out of a history.
                if (!TextUtils.isEmpty(longitude)) {
                    if (AgentBase.getInstance().longitudeHistory.size() == 10)
                        AgentBase.getInstance().longitudeHistory.removeFirst();
                    AgentBase.getInstance().longitudeHistory.addLast(longitude);
                }
            } finally {
                uploadLock.unlock();
            }
        }
    }
}
