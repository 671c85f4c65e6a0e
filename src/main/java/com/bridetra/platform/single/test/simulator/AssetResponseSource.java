/*
 * Serves canned responses from assets under simulator/HttpSimulator, naming the file after the
 * request tag and, for some tags, after details in the request body. byTag must run first: it
 * resets basePath, sets keyBuilder to the decimal tag and stores requestCode, then either answers
 * or returns null so byKey, which appends to the same builder, can answer. A .json file holds one
 * answer, a .jset file one per line; both go through JsonResponseParser. The verify code, last
 * order id and set cursor persist between calls.
 */
package com.bridetra.platform.single.test.simulator;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.bridetra.platform.single.test.response.JsonResponseParser;
import com.bridetra.platform.single.test.response.ResponseModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetResponseSource  implements ResponseSource {

    Context context;
    AssetManager assets = null;
    /**
     * File name under construction, without extension; byTag and resolve replace it, byKey and the
     * loaders append to it.
     */
    StringBuilder keyBuilder = null;

    String basePath = "";

    boolean flagged = false;
    /**
     * Code generated by byKey for a verify-code tag; it stays set after a successful match, so the
     * same code keeps matching until a new one is made.
     */
    String verifyCode = null;
    /** The order id of the last order request (tag 3), which the quick-pay results answer for. */
    String orderId = null;

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAILED = "FAILED";
    public static final String DIRECTION_REQUEST = "REQUEST";
    public static final String DIRECTION_RESPONSE = "RESPONSE";
    public static final String STAGE_SECOND = "SECOND";
    public static final String SEPARATOR = "_";

    public static final int MODE_RANDOM = 0x01;
    public static final int MODE_NEXT = 0x02;
    public static final int MODE_PREVIOUS = 0x03;
    public static final int MODE_OFFSET = 0x04;
    public static final int MODE_FIRST = 0x05;
    public static final int MODE_LAST = 0x06;
    public static final int MODE_MIDDLE = 0x07;
    public static final int MODE_INDEX = 0x08;

    /**
     * One cursor for every .jset, so stepping through one set also moves where the next set
     * starts.
     */
    int cursor = 0;
    int requestCode;

    public AssetResponseSource(Context context) {
        this.context = context;

        assets = this.context.getAssets();

    // Picks an entry with a FAILED name part, then looks up a part containing "ID="; both are
    // copies, so setting baseName leaves the index unchanged.
    SimulatorIndex si = new SimulatorIndex(assets);
    SimulatorIndex.SimulatorEntry entry =
            si.filterBy(DIRECTION_RESPONSE).filterBy(STATUS_FAILED).nextEntry();

    entry.baseName = si.setMatchMode(SimulatorIndex.MODE_CONTAINS).findByName("ID=").baseName;

    }



    /**
     * Appending ".json" mutates keyBuilder, so it must be rebuilt before the next load. A missing
     * asset reaches the parser as null and returns a CODE_NOT_FOUND model, never null. Example:
     * tag 0x40 loads simulator/HttpSimulator/64_RESPONSE.json.
     */
    private ResponseModel loadJson() {
        ResponseModel result = null;

        String fileName = keyBuilder.append(".json").toString();
        String path = new StringBuilder(basePath).append(File.separator).append(fileName).toString();

        String json = this.readAsset(path);

        JsonResponseParser parser = new JsonResponseParser();
        result =  (ResponseModel) parser.parse(json);

        return result;
    }

    /**
     * Reads basePath/keyBuilder.jset and parses one chosen line; returns null when the set is
     * missing or empty.
     */
    private ResponseModel pickFromSet(int ...mode) {
        ResponseModel result = null;

        String fileName = keyBuilder.append(".jset").toString();
        String path = new StringBuilder(basePath).append(File.separator).append(fileName).toString();

        List<String> lines = readLines(path);

        if(lines != null) {
            int scope = lines.size();

            String line = null;
            int idx = 0;

            // Called with no arguments, mode[0] throws
            // ArrayIndexOutOfBoundsException.
            int targetMode = mode[0];

            switch (targetMode){
                case MODE_RANDOM:
                    idx = (int)(Math.random() * scope);
                    break;
                case MODE_FIRST:
                    idx = 0;
                    break;
                case MODE_NEXT:
                    idx = cursor;
                    cursor = (cursor+1)%scope;
                    break;
                case MODE_PREVIOUS:
                    idx = cursor;
                    cursor = (cursor-1+scope)%scope;
                    break;
                case MODE_LAST:
                    idx = scope-1;
                    break;
                case MODE_MIDDLE:
                    idx = (scope-1)/2;
                    break;
                case MODE_OFFSET:
                    idx = cursor;
                    cursor = (cursor+mode[1])%scope;
                    break;
                case MODE_INDEX:
                    idx = mode[1]%scope;
                    break;


            }
            line = lines.get(idx);

            if(line != null) {
                JsonResponseParser parser = new JsonResponseParser();
                result = (ResponseModel) parser.parse(line);
            }
        }
        return result;
    }


    @Override
    public ResponseModel byTag(int tag) {

        ResponseModel result = null ;
        basePath = "simulator/HttpSimulator";
        keyBuilder = new StringBuilder(String.valueOf(tag));
        requestCode = tag;
        if(tag == 0x88 || tag == 0x89 || tag == 0x8A){
            //验证码请求在 byKey 中处理
        }else if(tag == 3){
            // The order request is answered in byKey, which reads its order id.
        }else if(tag == 0x87){
            keyBuilder.append(SEPARATOR).append(DIRECTION_RESPONSE);
            result = pickFromSet(MODE_RANDOM);
            result.setTag(requestCode);
        }else if(tag == 0x86){
            keyBuilder.append(SEPARATOR).append(DIRECTION_RESPONSE);
            result = pickFromSet(MODE_NEXT);
            result.setTag(requestCode);
        }else if(tag == 0x85){
            keyBuilder.append(SEPARATOR).append(DIRECTION_RESPONSE);
        }else {
            keyBuilder.append(SEPARATOR).append(DIRECTION_RESPONSE);
            result = loadJson();
            result.setTag(requestCode);
        }
        return result;
    }

    @Override
    public ResponseModel byName(String name) {
        return null;
    }

    /**
     * Loads name.json whole or a random line of name.jset; a non-null basePath replaces the stored
     * one for later calls too. A dotless or null name is caught below and gives null, as does any
     * other extension, e.g. "a.b.json" whose extension is "b".
     */
    public ResponseModel resolve(String entryName , String basePath){

        try {
            String [] comps = entryName.split("\\.");
            String ext = comps[1];
            if ("json".equals(ext)) {
                keyBuilder = new StringBuilder(entryName.split("\\.")[0]);

                if (basePath != null) {
                    this.basePath = basePath;
                }
                return loadJson();

            } else if ("jset".equals(ext)) {
                keyBuilder = new StringBuilder(entryName.split("\\.")[0]);
                if (basePath != null) {
                    this.basePath = basePath;
                }
                return pickFromSet(MODE_RANDOM);
            }
        }catch (IndexOutOfBoundsException e){
            //skip
        }catch (NullPointerException e2){
            //skip
        } catch (PatternSyntaxException e3){
            //skip
        }
        return null;
    }

    @Override
    public ResponseModel byKey(String key) {

        ResponseModel result = null;

        // A verifycode equal to the stored code loads <tag>_SECOND_RESPONSE_SUCCESS.json with the
        // last order id; any other value, empty included, makes a new code and loads
        // <tag>_RESPONSE.json; without verifycode, get throws, vc stays null and
        // <tag>_SECOND_RESPONSE_FAILED.json loads.
        if(requestCode == 0x88 || requestCode == 0x89 || requestCode == 0x8A){

            String vc = null;
            try {
                JSONObject request = new JSONObject(key);
                vc = (String) request.get("verifycode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(vc != null) {

                if(verifyCode != null && !"".equals(vc) && vc.equals(verifyCode)){
                    keyBuilder
                            .append(SEPARATOR)
                            .append(STAGE_SECOND)
                            .append(SEPARATOR)
                            .append(DIRECTION_RESPONSE)
                            .append(SEPARATOR)
                            .append(STATUS_SUCCESS);

                    result = loadJson();
                    // Needs the success file to hold at least one key, since the parser creates
                    // extras on the first key; orderId is null until a tag-3 body supplied one.
                    result.extras.put("orderid", orderId);
                    result.setTag(requestCode);

                }else{

                    // Random value 0..999998 padded to six digits, so 42 becomes "000042".
                    verifyCode = String.format("%06d", (int)(Math.random() * 999999));
                    Log.d("verifycode:",verifyCode);
                    keyBuilder.append(SEPARATOR).append(DIRECTION_RESPONSE);
                    result = loadJson();

                    // Tag 0x88 gets an empty verifycode, so its code appears only in the log.
                    if(requestCode == 0x88) {
                        result.extras.put("verifycode","");
                    }else{
                        result.extras.put("verifycode",verifyCode);
                    }

                    result.setTag(requestCode);
                }
            }else{
                keyBuilder
                        .append(SEPARATOR)
                        .append(STAGE_SECOND)
                        .append(SEPARATOR)
                        .append(DIRECTION_RESPONSE)
                        .append(SEPARATOR)
                        .append(STATUS_FAILED);
                result = loadJson();
                result.setTag(requestCode);

            }
        }else if(requestCode == 3) {
            try {
                // A missing orderid sets null; a body that is not JSON keeps the previous order
                // id.
                orderId = new JSONObject(key).optString("orderid", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            keyBuilder.append(SEPARATOR).append(DIRECTION_RESPONSE);
            result = loadJson();
            result.setTag(requestCode);
        }else if(requestCode == 0x85) {

            String card = null;
            try {
                JSONObject request = new JSONObject(key);
                card = request.getString("bindId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SimulatorIndex sIndex = new SimulatorIndex(assets);

            // filterBy only sets the working set; findByName scans all entries for a name part
            // equal to "133" and takes whichever the HashSet yields first.
            SimulatorIndex.SimulatorEntry entry =
                    sIndex.filterBy("bindid=".concat(card)).findByName(String.valueOf(requestCode));

            if(entry != null) {

                keyBuilder = new StringBuilder(entry.baseName);
                result = loadJson();

            }
        }

        return result;
    }


    /**
     * Decodes each 1024-byte chunk with the default charset; returns null if the asset cannot be
     * opened or read.
     */
    public String readAsset(String fileName){
        String result = null;
        try {
            InputStream input = assets.open(fileName) ;
            byte[] buffer = new byte[1024];
            int readCount = 0;
            StringBuffer sb = new StringBuffer();

            while((readCount = input.read(buffer))>0){
                String part = new String(buffer,0,readCount);
                sb.append(part);
            }
            result = sb.toString();

            input.close();
        } catch (IOException e) {
        }
        return  result;
    }

    /**
     * One string per line, or null when the asset is missing, unreadable or empty.
     */
    public List<String> readLines(String fileName){
        List<String> result = null;
        try {
            InputStream input = assets.open(fileName) ;

            BufferedReader br = new BufferedReader(new InputStreamReader(input));
            String line = null;
            while((line = br.readLine()) != null){
                if(result == null){
                    result = new ArrayList<String>();
                }
                result.add(line);
            }

        } catch (IOException e) {
        }
        return  result;
    }
}
