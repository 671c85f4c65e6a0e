/*
 * Indexes the .json and .jset asset files under simulator/HttpSimulator, splitting each base name
 * at underscores into parts for lookups. filterBy fills a working set that nextEntry or
 * drainFiltered consume and clear, while findByName searches every entry. Matching uses the
 * index-wide mode: equal parts by default, substring under MODE_CONTAINS.
 */
package com.bridetra.platform.single.test.simulator;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SimulatorIndex {


    public static final int MODE_EQUALS = 0;
    public static final int MODE_CONTAINS = 1;


    public class Placeholder{


    }

    public class SimulatorEntry{


        public String baseName;
        public String extension;
        public String fileName;
        Placeholder placeholder;

        SimulatorEntry copy(){
            SimulatorEntry copy = new SimulatorEntry();
            copy.baseName = baseName;
            copy.extension = extension;
            copy.fileName = fileName;

            return  copy;
        }
        String[] nameParts;
        /**
         * The mode is read from the enclosing index at call time. Parts ["133","bindid=7"] match
         * "bindid=7" in both modes, but "bindid" only under MODE_CONTAINS.
         */
        boolean matches(String mk){
            boolean ret = false;
            if(nameParts != null){
                for(int i=0;i<nameParts.length;++i){
                    if(matchMode == MODE_EQUALS){
                        if(nameParts[i].equals(mk)){
                            return true;
                        }
                    }else if(MODE_CONTAINS == matchMode){
                        if(nameParts[i].contains(mk)){
                            return true;
                        }
                    }
                }

            }
            return ret;
        }
    }

    private HashSet<String> extensions = new HashSet<String>();

    private String basePath = "simulator/HttpSimulator";
    private AssetManager assets = null;

    private Set<SimulatorEntry> entries = null;
    private Set<SimulatorEntry> filtered = null;

    private int matchMode = MODE_EQUALS;


    public SimulatorIndex setMatchMode(int matchMode){
        if(matchMode == MODE_EQUALS || matchMode == MODE_CONTAINS) {
            this.matchMode = matchMode;
        }
        return  this;
    }

    public SimulatorIndex(AssetManager assets){
        extensions.add("json");
        extensions.add("jset");

        this.assets = assets;
        loadEntries();
    }

    private void loadEntries(){
        try {
            String[] names = assets.list(basePath);
            for(String name : names){
                // Text after the last dot, lowercased: "3_RESPONSE.JSON" is kept with base name
                // "3_RESPONSE" and parts ["3","RESPONSE"].
                String curExt = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
                if(extensions.contains(curExt)){
                    SimulatorEntry se = new SimulatorEntry();
                    se.fileName = name;
                    se.baseName = name.substring(0,name.lastIndexOf("."));
                    se.extension = curExt;
                    se.nameParts = se.baseName.split("_");

                    if(entries == null){
                        entries = new HashSet<SimulatorEntry>();
                    }
                    this.entries.add(se);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the working set itself, not copies, and clears it.
     */
    public Set<SimulatorEntry> drainFiltered(){
        Set<SimulatorEntry> ret = null;
        if(filtered != null) {
            ret = filtered;
            filtered = null;
        }

        return  ret;
    }

    /**
     * Entries load only in the constructor, so a later path leaves the index as it is.
     */
    public void setBasePath(String basePath){
        this.basePath = basePath;
    }

    /**
     * Ignores any filter and returns a copy of the first match in HashSet order, or null.
     */
    public SimulatorEntry findByName(String name){
        SimulatorEntry ret = null;

        for(SimulatorEntry entry : entries){
            if(entry.matches(name)){
                ret = entry.copy();
                break;
            }
        }

        return  ret;
    }

    /**
     * Matches against all entries rather than the last result and replaces the working set only
     * when something matches; otherwise it keeps its value, every entry on a first call. So
     * filterBy("RESPONSE").filterBy("FAILED") ends with the entries that have a FAILED part, when
     * any exist.
     */
    public SimulatorIndex filterBy(String mk){
        Set<SimulatorEntry> results = new HashSet<SimulatorEntry>();
        if(filtered == null){
            filtered = new HashSet<SimulatorEntry>(entries);
        }

        for(SimulatorEntry entry : entries){
            boolean matches = entry.matches(mk);
            if(matches){
                results.add(entry);
            }
        }

        if( ! results.isEmpty()){
            filtered = results;
        }

        return  this;
    }

    /**
     * Copies whichever entry the HashSet yields first and clears the set; null if no filterBy ran
     * since the last clear.
     */
    public SimulatorEntry nextEntry(){
        SimulatorEntry ret = null;
        if(filtered != null){
            ret = filtered.iterator().next().copy();
            filtered = null;
        }
        return  ret;
    }
}
