/*
 * Selects which custom arrow entity a SpecialArrowItem creates.
 */
package com.example.template.item;

public enum SpecialArrowKind {
    CLUSTER,
    TIMED,
    HOMING,
    IMPLOSION,
    LAVA,
    DRILL,
    ANTIMATTER
}
