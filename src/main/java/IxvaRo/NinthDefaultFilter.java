package IxvaRo;

/** Built-in filter stage 9 of the default pipelines. */
class NinthDefaultFilter implements FilterStage {
}
