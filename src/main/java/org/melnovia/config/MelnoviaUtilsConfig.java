/*
 * Its component scan makes Spring register every component under the org.melnovia package tree.
 */
package org.melnovia.config;

import org.springframework.context.annotation.ComponentScan;

@ComponentScan(basePackages = { "org.melnovia" })
public class MelnoviaUtilsConfig {

}
