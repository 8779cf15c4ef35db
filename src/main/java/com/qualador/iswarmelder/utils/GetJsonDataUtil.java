/*
 * Reads a text file from the app's assets as UTF-8 and returns its lines joined with newlines.
 */
package com.qualador.iswarmelder.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * 读取assets目录下的文件内容; what was read so far when reading fails.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing '\n', so the result ends with one even when the file
                // did not, and CRLF line ends come back as LF.
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
