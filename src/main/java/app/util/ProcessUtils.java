/*
 * Finds the current process's name by reading the first line of /proc/<pid>/cmdline, and caches
 * both the pid and the name in static fields so later calls skip the file. If the pid is not
 * positive or reading fails, the name stays null and the next call tries again.
 */
package app.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import com.blankj.utilcode.util.CloseUtils;

import java.util.Objects;

public abstract class ProcessUtils {

    public static int cachedPid = 0;

    public static String processName;

    public static String getProcessName() {
        if (processName == null) {
            // 获取当前进程的ID
            int pid = cachedPid;
            if (pid == 0) {
                pid = android.os.Process.myPid();
                cachedPid = pid;
            }

            String cmdName = null;
            if (pid > 0) {

                BufferedReader cmdlineReader = null;

                try {
                    // 打开cmdline文件
                    String filePath = new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString();
                    // 临时允许在当前线程读取磁盘
                    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                    // Disk reads are permitted only while the file is being opened; the previous
                    // StrictMode policy is restored even if opening throws.
                    try {
                        cmdlineReader = new BufferedReader(new FileReader(filePath));
                    } finally {
                        // 恢复原来的线程策略
                        StrictMode.setThreadPolicy(threadPolicy);
                    }

                    // 读取进程名
                    String cmd = cmdlineReader.readLine();
                    Objects.requireNonNull(cmd);
                    // trim removes leading and trailing characters at or below space, including a
                    // trailing NUL terminator.
                    cmdName = cmd.trim();
                } catch (IOException e) {
                    // ignore
                } finally {
                    CloseUtils.closeIOQuietly(cmdlineReader);
                }
            }
            processName = cmdName;
        }
        return processName;
    }

}
