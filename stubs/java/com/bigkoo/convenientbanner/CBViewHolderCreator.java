// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner): makes a Holder
// for each page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
