// Stand-in of Minecraft's FoodData for this project's example: not the game's code.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5f;

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int n) { foodLevel = Math.max(0, Math.min(20, n)); }
    public float getSaturationLevel() { return saturationLevel; }
    public void setSaturation(float s) { saturationLevel = s; }
}
