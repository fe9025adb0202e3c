// Stand-in for the StarrySky player's options, which no registry here serves: it keeps them.
package com.lzx.starrysky;

public class StarrySkyBuilder {
    public boolean openCache;
    public String cacheDestFileDir;

    public void setOpenCache(boolean openCache) {
        this.openCache = openCache;
    }

    public void setCacheDestFileDir(String cacheDestFileDir) {
        this.cacheDestFileDir = cacheDestFileDir;
    }
}
