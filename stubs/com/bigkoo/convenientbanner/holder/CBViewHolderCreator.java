/*
 * Stand-in for ConvenientBanner 2.0.5 (com.bigkoo.convenientbanner, not served): makes a page holder for each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    Holder createHolder();
}
