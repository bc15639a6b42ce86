// Stand-in for authlib's GameProfile: who a player is.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
