/*
 * Holds message counters: recordSend counts one attempt, and addSent adds a given number to the
 * running total.
 */
package com.valletro.zalrivo.account.personal.chat;

public class SendMessageCount
{
  int failCount = 0;
  int pendingCount;
  int retryCount = 0;
  int sendCount = 0;
  int sentTotal = 0;
  
  public final void recordSend()
  {
    sendCount += 1;
  }
  
  public final void addSent(int paramInt)
  {
    sentTotal += paramInt;
  }
}
