package com.beldazo.broadcast;

/**
 * The player events that EventDispatcher broadcasts.
 */
public enum PlayerEvent
{
  META_CHANGED,
  PLAYSTATE_CHANGED
}
