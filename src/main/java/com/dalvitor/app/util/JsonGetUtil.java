package com.dalvitor.app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads bundled JSON files from the assets.
 */
public class JsonGetUtil {

    /**
     * The asset's text, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so lines are joined with nothing between them. JSON
                // needs no break between tokens.
                builder.append(line);
            }
        } catch (IOException e) {
            // Logged only. Whatever was read before the error is returned, so an unopenable file
            // gives "".
            Log.e("JsonGetUtil", fileName + ": " + e);
        }
        return builder.toString();
    }
}
