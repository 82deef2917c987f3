/*
 * Sets owner.cache to owner.library.getGenreMap() when run, on whichever thread executes the task.
 */
package com.beldazo.android.player_jb.util;

final class MapLoadTask implements Runnable{
        final GenreMap owner;

        MapLoadTask(GenreMap owner){
            this.owner = owner;
        }

        public final void run(){
            owner.cache = owner.library.getGenreMap();
        }
    }
