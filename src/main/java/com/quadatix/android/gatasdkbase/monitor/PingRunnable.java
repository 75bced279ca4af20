/*
 * Measures latency to each address in the list by opening a TCP connection on port 80, writing a
 * short HTTP request and timing until the first byte of the reply. The results are joined into one
 * status string and given to PingManager.saveNetStatus. The pinging flag is cleared at the end so
 * the manager can start the next round.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

class PingRunnable implements Runnable {
    final PingManager manager;
    final ArrayList<String> ipList;
    final Context context;

    PingRunnable(PingManager manager, ArrayList<String> ipList, Context context) {
        this.manager = manager;
        this.ipList = ipList;
        this.context = context;
    }

    public void run() {
        Logger.log("ping server start");
        this.manager.pinging = true;
        StringBuffer netStatus = new StringBuffer();
        Logger.log("ip list size:" + this.ipList.size());
        // Each IP is probed three times; results look like "ip:t1,t2,t3;" with -1 for a failed probe
        for (int i = 0; i < this.ipList.size(); i++) {
            String ip = this.ipList.get(i);
            StringBuffer ipStatus = new StringBuffer(ip + ":");
            for (int j = 0; j < 3; j++) {
                try (Socket socket = new Socket()) {
                    // The same configured timeout bounds the connect and each read, so a silent
                    // host costs about twice the timeout per probe.
                    socket.connect(new InetSocketAddress(ip, 80), ConfigBean.getInstance().getNetPingTimeout());
                    socket.setSoTimeout(ConfigBean.getInstance().getNetPingTimeout());
                    // Timing starts after the connect, so it measures request to first byte, not
                    // connection setup.
                    long startTime = System.currentTimeMillis();
                    OutputStream os = socket.getOutputStream();
                    os.write("GET / HTTP/1.1\nHost:192.168.0.0:80\n\n".getBytes("gbk"));
                    os.flush();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reaching end of stream returns -1, and that counts as a failed probe.
                    if (reader.read() > 0) {
                        long endTime = System.currentTimeMillis();
                        ipStatus.append((endTime - startTime) + ",");
                    } else {
                        ipStatus.append("-1,");
                    }
                    socket.close();
                } catch (Exception e) {
                    ipStatus.append("-1,");
                    e.printStackTrace();
                }
            }
            // Drops the trailing comma, e.g. "a:12,-1,15," becomes "a:12,-1,15;".
            netStatus.append(ipStatus.substring(0, ipStatus.length() - 1) + ";");
        }
        // An empty list leaves netStatus empty and nothing is saved; otherwise the last semicolon
        // is removed, giving e.g. "a:12,-1,15;b:-1,-1,-1".
        if (netStatus.length() > 1) {
            this.manager.saveNetStatus(this.context,
                    netStatus.substring(0, netStatus.length() - 1));
        }
        // Cleared last, so pingIps only accepts a new round once the status has been saved.
        this.manager.pinging = false;
    }
}
