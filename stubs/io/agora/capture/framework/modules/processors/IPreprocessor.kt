// Stand-in for Agora's capture framework IPreprocessor: a frame preprocessor (no frames are captured on this host).
package io.agora.capture.framework.modules.processors

interface IPreprocessor
