package com.ellario.app.eventbus;

/**
 * Asks open activities to finish.
 */
public class FinaShActivity {
}
