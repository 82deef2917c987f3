package com.beldazo.android.player_jb.util;

final class MapLoadTask implements Runnable{
        final KeyPatternMap owner;

        MapLoadTask(KeyPatternMap owner){
            this.owner = owner;
        }

        public final void run(){
            owner.cache = owner.matcher.getGenreMap();
        }
    }
