// Replacement for trinea android-common: the cache-full policy "remove the least recently used
// first". ImageSDCardCache applies it; this object only names it.
package cn.trinea.android.common.service.impl;

public class RemoveTypeLastUsedTimeFirst {
}
