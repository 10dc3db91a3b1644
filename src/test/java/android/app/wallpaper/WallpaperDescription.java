package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in its methods, and
 * SDK 35 has no such class, so WallpaperManager.getInstance (PptMaterialVideoActivity) would fail
 * under the test host without it.
 */
public final class WallpaperDescription {
}
