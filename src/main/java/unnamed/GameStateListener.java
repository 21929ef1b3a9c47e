/*
 * Defines the two callbacks the games container makes as games open and close.
 */
package unnamed;

/**
 * Told when the games container opens a game and when its close control is used.
 */
public interface GameStateListener {

    void onOpen();

    void onClose();
}
