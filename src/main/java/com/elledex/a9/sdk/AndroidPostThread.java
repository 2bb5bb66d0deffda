/*
 * Sends queued JSON objects as HTTP POST bodies to SDKClass.m_strPostURL on a background thread.
 * Other threads add items with AddPostInfo, while run loops forever: it wakes every second, sends
 * at most the head item and removes it only after the request returns without throwing. After 300
 * empty wakes in a row it wakes every 20 seconds instead, until the next send attempt resets the
 * counter.
 */
package com.elledex.a9.sdk;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AndroidPostThread extends Thread{
    /**
     * Shared between callers of AddPostInfo and the sending thread, which is why it is a
     * concurrent queue.
     */
    ConcurrentLinkedQueue<JSONObject> m_infoList1 = new ConcurrentLinkedQueue<>();
    ConcurrentLinkedQueue<JSONObject> m_infoList2 = new ConcurrentLinkedQueue<>();
    /**
     * Counts empty wakes in a row, and only run touches it. Example: 300 idle one-second wakes
     * bring it to 300, so every later wait is 20 s until an item arrives.
     */
    int count = 0;
    String m_strType;

    public void AddPostInfo(JSONObject info){
        // A null info makes offer throw NullPointerException.
        boolean bSuccess = m_infoList1.offer(info);
        if(!bSuccess){
            m_infoList2.offer(info);
        }
    }

    public void run(){
        if(m_strType == null){
            m_strType = "";
        }
        while(true){
            try {
                // Poll slowly after 300 idle rounds
                if(count < 300){
                    sleep(1000);
                }else{
                    sleep(20000);
                }
                // One item is sent per wake, so a backlog of 5 items takes about 5 seconds to
                // drain.
                if(!m_infoList1.isEmpty()){
                    // Taken off the queue only once it is sent, so a failed send is tried again.
                    JSONObject info = m_infoList1.peek();
                    AndroidHttpClient httpClient = AndroidHttpClient.newInstance("");
                    try {
                        HttpPost httpPost = new HttpPost(SDKClass.m_strPostURL);//此处写入post服务器地址
                        StringEntity stringEntity = new StringEntity(info.toString(), "utf-8");
                        stringEntity.setContentType("application/json");
                        httpPost.setEntity(stringEntity);
                        // Any response counts as sent, whatever its status code; only a thrown
                        // exception leaves the item at the head.
                        httpClient.execute(httpPost);
                        m_infoList1.poll();
                    }
                    finally {
                        httpClient.close();
                        // This is in finally, so a failed send is retried after 1 s.
                        count = 0;
                    }
                }else{
                    count++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // An InterruptedException from sleep also lands here, so an interrupt does not end
                // the loop.
                e.printStackTrace();
            }
        }
    }
    public JSONObject AddString(JSONObject info, String key, String value)
    {
        return info;
    }
}
