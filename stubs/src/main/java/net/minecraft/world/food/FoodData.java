// Stand-in of Minecraft's FoodData for this project's example: not the game's code.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int n) { foodLevel = Math.max(0, Math.min(20, n)); }
}
