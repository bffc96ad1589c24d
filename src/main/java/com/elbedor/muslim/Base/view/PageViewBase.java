/*
 * Interface declaring no methods; PageView extends it.
 */
package com.elbedor.muslim.Base.view;

public interface PageViewBase {
}
