// Stand-in for Minecraft's FoodData: a player's food level (0..20) and saturation, raised by eating.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** Adds the food's nutrition (up to 20) and saturation (up to the food level). */
    public void eat(FoodProperties food) {
        this.foodLevel = Math.min(20, this.foodLevel + food.nutrition());
        this.saturationLevel = Math.min(this.foodLevel, this.saturationLevel + food.saturation());
    }

    public boolean needsFood() {
        return this.foodLevel < 20;
    }

    public int getFoodLevel() {
        return this.foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
