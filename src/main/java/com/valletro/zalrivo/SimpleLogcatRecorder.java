/*
 * Copies this process's logcat output into a file, opened in append mode so earlier content is
 * kept. run reads logcat line by line, writing each with a newline, and returns only when the
 * stream ends or an I/O error occurs, after closing the reader and then the writer.
 */
package com.valletro.zalrivo;

import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import timber.log.Timber;

public class SimpleLogcatRecorder implements Runnable
{
    private File logFile;
    public SimpleLogcatRecorder(File logFile)
    {
        this.logFile = logFile;
        logThread = new HandlerThread("logcat_recorder");
    }
    private HandlerThread logThread;

    // Appends this process's logcat output to the log file
    @Override
    public void run()
    {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try
        {
            Timber.d("start log");
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
            // The --pid filter restricts logcat to this process; readLine below blocks while
            // logcat runs and waits for new lines.
            InputStream is = Runtime.getRuntime().exec("logcat --pid=" + android.os.Process.myPid()).getInputStream();
            if (is != null)
            {
                reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    writer.write(line);
                    writer.newLine();
                    // Flushing only when no more input is ready batches bursts of lines into one
                    // write while keeping the file current in quiet periods.
                    if (is.available() <= 0)
                    {
                        writer.flush();
                    }
                }
                writer.flush();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
