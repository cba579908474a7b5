/*
 * Draws a non-negative integer as a row of digit sprites. init fetches and initializes the ten
 * digit sprites and measures each one's horizontal advance. setValue splits the number into digits
 * and sums their advances into a total width and a centering offset. draw then walks the digits
 * from x according to alignment.
 */
package com.calvotro.ro.render;

import android.content.Context;

import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;

public final class NumberLabel extends Renderable {

    /**
     * Indexed by digit value 0 to 9: the sprite drawn for that digit.
     */
    private final Sprite[] digitSprites = new Sprite[10];
    private final float[] digitWidths = new float[10];
    /**
     * Digits of the current value, most significant first. Only the first digitCount slots are
     * valid. The length comes from the digit count of Integer.MAX_VALUE, so any non-negative int
     * fits.
     */
    private int[] digits = new int[BoundedQueue.digitCount(Integer.MAX_VALUE)];
    private int digitCount = 0;
    private float width = 0.0f;
    /**
     * Minus half the total width, so center alignment starts drawing half the number's width to
     * the left of x.
     */
    private float startOffset = 0.0f;

    public float x;
    public float y;

    private int value;
    private boolean valueSet = false;

    /**
     * 0 draws left to right from x, 1 draws right to left with the last digit at x, and 2 centers
     * on x. Any other value draws nothing.
     */
    public int alignment = 0;

    public NumberLabel() {

    }

    @Override
    public void init(final Context pContext) {
        digitSprites[0] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_0);
        digitSprites[1] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_1);
        digitSprites[2] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_2);
        digitSprites[3] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_3);
        digitSprites[4] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_4);
        digitSprites[5] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_5);
        digitSprites[6] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_6);
        digitSprites[7] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_7);
        digitSprites[8] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_8);
        digitSprites[9] = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.NUMBER_9);
        for(int vCurIndex=0;vCurIndex<digitSprites.length;vCurIndex++){
            digitSprites[vCurIndex].init(pContext);
            TextureEntry vCurTex = digitSprites[vCurIndex].resolveTexture(null);
            // The horizontal advance per digit is the sprite width less twice padLeft and twice
            // padRight. For example, width 32 with padLeft 1 and padRight 2 gives 32 - 6 = 26.
            digitWidths[vCurIndex] = digitSprites[vCurIndex].width - (vCurTex.padLeft*2.0f+vCurTex.padRight*2.0f);
        }
        // A value set before init is kept, and set again so that its width and centering come
        // from the digit widths just measured.
        if(!valueSet){
            setValue(0);
        } else {
            setValue(value);
        }
        ready = true;
    }

    @Override
    public void draw(final Object pGraphicsContext, final long pTime) {
        float vOffsetX = x;
        float vOffsetY = y;
        if(alignment==0){
            // Left align
            for(int curIndex=0; curIndex<digitCount; curIndex++){
                digitSprites[digits[curIndex]].drawAt(pGraphicsContext, vOffsetX,vOffsetY,pTime);
                vOffsetX = digitWidths[digits[curIndex]] + 0.0f + vOffsetX;
            }
        } else {
            if(alignment==1){
                // Right align
                for(int curIndex=digitCount-1; curIndex>=0; curIndex--){
                    digitSprites[digits[curIndex]].drawAt(pGraphicsContext, vOffsetX,vOffsetY,pTime);
                    vOffsetX = vOffsetX - (digitWidths[digits[curIndex]]-0.0f);
                }
            } else {
                if(alignment==2){
                    // Center align
                    vOffsetX = vOffsetX + startOffset;
                    for(int curIndex=0; curIndex<digitCount; curIndex++){
                        digitSprites[digits[curIndex]].drawAt(pGraphicsContext, vOffsetX,vOffsetY,pTime);
                        vOffsetX = digitWidths[digits[curIndex]] + 0.0f + vOffsetX;
                    }
                }
            }
        }
    }

    /**
     * Each digit indexes the ten-entry arrays, so the value must not be negative. When digitCount
     * gives more than one digit, the loop takes value % 10, % 100 and so on, divides by the
     * matching power of ten, and fills digits from the end. For 472 with size 3: 472 % 10 = 2 goes
     * to slot 2, 72 / 10 = 7 goes to slot 1, and 472 / 100 = 4 goes to slot 0.
     */
    public synchronized void setValue(final int pNumber) {
        value = pNumber;
        int vValue = pNumber;
        int vSize = BoundedQueue.digitCount(vValue);
        float vWidth = 0.0f;
        if(vSize!=1){
            int vDivisor = 10;
            int vIndex = vSize - 1;
            int vTenPlace = 10;
            for(int curPlace=0; curPlace<vSize; curPlace++){
                int vPlace = vValue % vDivisor;
                if(curPlace>0){
                    digits[vIndex] = vPlace / vTenPlace;
                    vTenPlace = vTenPlace*10;
                } else {
                    digits[vIndex] = vPlace;
                }
                vWidth = vWidth + digitWidths[digits[vIndex]];
                vDivisor = vDivisor*10;
                vIndex--;
            }
        } else {
            // A single digit is its own index. Before init the digit widths are still 0, so the
            // width stays 0 until init sets the value again.
            vWidth = vWidth+digitWidths[vValue];
            digits[0] = vValue;
        }
        startOffset = -(vWidth / 2.0f);
        width = vWidth;
        digitCount = vSize;
        valueSet = true;
    }

    public float getWidth(){
        return width;
    }

    public void addHundred(final int pInt) {
        // Adds 100 to the stored value and rebuilds the digits and widths through setValue.
        setValue(value+100);
    }

    public float computeArea() {
        return 0.0f;
    }


}
