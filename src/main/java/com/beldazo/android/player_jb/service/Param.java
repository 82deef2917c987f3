/*
 * Loads the two native audio libraries and funnels a small set of commands into one native
 * dispatcher, n_exec, which takes a command code and two int arguments.
 */
package com.beldazo.android.player_jb.service;

public class Param
{
    /**
     * Command codes passed as the first argument of n_exec.
     */
    final static int __STATUS__		= 24;
    final static int __SET__		= 27;
    final static int __GET__		= 29;
    final static int __FLUSH__		= 30;
    final static int __ENABLE__		= 31;
    final static int __LATENCY__	= 32;

    static {
        System.loadLibrary( "soundtouch" );
        System.loadLibrary( "sqr5audio" );
    }

    protected final int getStatus() { return n_exec( __STATUS__, 0,0);    }
    protected final int setParameter( int key, int val ) { return n_exec( __SET__, key,val);  }
    /**
     * The key goes in the second argument slot here, while setParameter and enable put their key
     * in the first.
     */
    protected final int getParameter( int key ) { return n_exec( __GET__, 0,key);  }
    protected final int flush() { return n_exec( __FLUSH__, 0,0);    }
    protected final int enable( int key ){ return n_exec( __ENABLE__, key,0);  }
    protected final int getLatency() {
        int ret = 0;
        // Any exception thrown from the native call is swallowed and 0 is returned.
        try {
            ret = n_exec( __LATENCY__, 0,0);
        }
        catch( Exception eb ){ }
        return ( ret );
    }

    private native int  n_exec ( int cmd, int one, int two);
}
