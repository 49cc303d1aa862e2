package org.bukkit.block;

/**
 * Stand-in for Bukkit's Block; here only signs are placed, so its state is a Sign.
 */
public class Block {

    private final Object state;

    public Block(Object state) {
        this.state = state;
    }

    /**
     * Returns Object here, where Bukkit returns a BlockState.
     */
    public Object getState() {
        return state;
    }
}
