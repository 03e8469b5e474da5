// Stand-in for MagicIndicator's IPagerIndicator: marks the selected title, given its left and right
// edges in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int left, int right);
}
